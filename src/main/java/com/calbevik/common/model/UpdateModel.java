/*
 * Response envelope whose data field carries an UpdateData payload.
 */
package com.calbevik.common.model;

import com.calbevik.common.net.ResultBase;

public class UpdateModel extends ResultBase<UpdateData> {
}
