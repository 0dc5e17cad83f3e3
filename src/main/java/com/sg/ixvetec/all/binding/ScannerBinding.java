/*
 * Base binding for a barcode scanner layout, exposing its AppCompatCheckBox as checkbox and its
 * CompoundBarcodeView as barcodeScanner; subclasses pass both views through the protected
 * constructor, check box first.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

public abstract class ScannerBinding extends ViewDataBinding {

    public final AppCompatCheckBox checkbox;
    public final CompoundBarcodeView barcodeScanner;

    protected ScannerBinding(Object bindingComponent, View root, int localFieldCount, final AppCompatCheckBox checkbox
                , final CompoundBarcodeView barcodeScanner) {
        super(bindingComponent, root, localFieldCount);
        this.checkbox = checkbox;
        this.barcodeScanner = barcodeScanner;
    }
}
