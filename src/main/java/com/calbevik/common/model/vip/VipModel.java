/*
 * Response envelope whose data field carries the list of VipData products.
 */
package com.calbevik.common.model.vip;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class VipModel extends ResultBase<List<VipData>> {
}
