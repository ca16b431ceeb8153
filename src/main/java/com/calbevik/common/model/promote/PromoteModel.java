/*
 * Response envelope whose data field carries a PromoteWebData payload.
 */
package com.calbevik.common.model.promote;

import com.calbevik.common.net.ResultBase;

public class PromoteModel extends ResultBase<PromoteWebData> {
}
