// Replacement of the unserved XUpdate library (com.xuexiang.xupdate), written from the app's callers.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
