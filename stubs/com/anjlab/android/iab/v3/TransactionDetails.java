// Stand-in for the billing library's TransactionDetails: the record of a completed purchase, which
// the app does not read.
package com.anjlab.android.iab.v3;

/**
 * Holds no fields, unlike the library's purchase details.
 */
public class TransactionDetails {
}
