/*
 * Holds the bookmark dialog's name and URL EditText views, handed in by the subclass constructor.
 * It declares no data variables, so it keeps the base setVariable behaviour.
 */
package app.shopping.ui;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout bookmark_dialog_view: the bookmark's name and URL fields.
 */
public abstract class BookmarkDialogBinding extends ViewDataBinding {
    public final EditText name;
    public final EditText url;

    protected BookmarkDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText name, EditText url) {
        super(bindingComponent, root, localFieldCount);
        this.name = name;
        this.url = url;
    }
}
