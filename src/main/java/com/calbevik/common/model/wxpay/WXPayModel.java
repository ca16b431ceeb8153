/*
 * Response envelope whose data field carries WXPayData payment parameters.
 */
package com.calbevik.common.model.wxpay;

import com.calbevik.common.net.ResultBase;

public class WXPayModel extends ResultBase<WXPayData> {
}
