// Stand-in: the channel's order (amount in fen).
package com.weldatra.paysdk.entity;

public class OrderInfo {
    private int amount;
    private String extendInfo, productDesc, productName, player_server, player_role, ex_no;

    public void setAmount(int amount) { this.amount = amount; }
    public void setExtendInfo(String extendInfo) { this.extendInfo = extendInfo; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setPlayer_server(String player_server) { this.player_server = player_server; }
    public void setPlayer_role(String player_role) { this.player_role = player_role; }
    public void setEx_no(String ex_no) { this.ex_no = ex_no; }

    public int getAmount() { return amount; }
    public String getEx_no() { return ex_no; }
}
