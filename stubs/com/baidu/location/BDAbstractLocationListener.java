// Stand-in for the Baidu location SDK (com.baidu.location): receives the client's results.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
