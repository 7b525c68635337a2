// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the status an SMS_RETRIEVED broadcast carries in its extras; b is 0 on success.
package com.google.android.gms.common.api;

public class Status implements java.io.Serializable {
    public int b;
}
