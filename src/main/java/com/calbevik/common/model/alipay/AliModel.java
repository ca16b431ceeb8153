/*
 * Response envelope whose data field carries the Alipay order as AliData.
 */
package com.calbevik.common.model.alipay;

import com.calbevik.common.net.ResultBase;

public class AliModel extends ResultBase<AliData> {
}
