// The link between the socket service and the location services, which watch each other.
package com.dorrifen.dxdjapp.activity;

interface ProcessConnection {
    boolean params(String longitude, String latitude, String bearing, String speed);
    boolean setStopStatus(int status);
    boolean stopService();
    String checkIndexErr();
    String getTradeno();
    String getLogTradeno();
    String getTradeStatus();
    String getActivityName();
    String getLogStatus();
    String getServiceName();
    boolean getLive();
}
