/*
 * Response wrapping a list of StreetFriends entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

public class StreetFriendsList extends WjObj {
	public List<StreetFriends> list;
}
