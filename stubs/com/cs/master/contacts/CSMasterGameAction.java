// Stand-in: the CSMaster aggregator's role actions.
package com.cs.master.contacts;

public enum CSMasterGameAction { LOGIN, CREATE_ROLE, LEVEL_UP, ROLE_LOGOUT }
