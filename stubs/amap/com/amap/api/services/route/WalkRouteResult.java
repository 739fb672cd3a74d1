// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
// Never asked for by the app; the type exists for the route listener's callback.
package com.amap.api.services.route;

public class WalkRouteResult {
}
