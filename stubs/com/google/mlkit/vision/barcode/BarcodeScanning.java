// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanning entry point.
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
