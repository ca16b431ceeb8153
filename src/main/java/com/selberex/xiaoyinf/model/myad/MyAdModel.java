/*
 * Response type whose ResultBase payload is a list of MyAdData.
 */
package com.selberex.xiaoyinf.model.myad;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class MyAdModel extends ResultBase<List<MyAdData>> {
}
