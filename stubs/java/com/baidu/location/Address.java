// Stand-in for the Baidu location SDK (not the SDK): the address of a fix.
package com.baidu.location;

public final class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
