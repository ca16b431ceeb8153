/*
 * Response envelope whose data field carries a UserVipData payload.
 */
package com.calbevik.common.model.vip;

import com.calbevik.common.net.ResultBase;

public class UserVipModel extends ResultBase<UserVipData> {
}
