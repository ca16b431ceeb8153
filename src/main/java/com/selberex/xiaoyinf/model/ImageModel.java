/*
 * Response type whose ResultBase payload is a list of ImageData.
 */
package com.selberex.xiaoyinf.model;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class ImageModel extends ResultBase<List<ImageData>> {
}
