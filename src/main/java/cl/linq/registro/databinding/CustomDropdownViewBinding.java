/*
 * View-binding holder for a dropdown layout that is inflated straight into a required parent,
 * which then becomes the binding's root. It exposes the autocomplete text field and its
 * TextInputLayout, and fails with the missing resource name when either is absent.
 */
package cl.linq.registro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.linq.registro.R;

import com.google.android.material.textfield.TextInputLayout;

public final class CustomDropdownViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView itemAutocomplete;

  @NonNull
  public final TextInputLayout selectInput;

  private CustomDropdownViewBinding(@NonNull View rootView,
      @NonNull AutoCompleteTextView itemAutocomplete, @NonNull TextInputLayout selectInput) {
    this.rootView = rootView;
    this.itemAutocomplete = itemAutocomplete;
    this.selectInput = selectInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDropdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // No overload inflates without a parent, because the layout's views are added into it, so a
    // null parent is rejected here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.custom_dropdown_view, parent);
    // Binds parent rather than an inflated root, so getRoot returns the caller's view and the
    // lookups search the views just added to it.
    return bind(parent);
  }

  @NonNull
  public static CustomDropdownViewBinding bind(@NonNull View rootView) {
    // itemAutocomplete is checked before selectInput, so when both are missing the message names
    // itemAutocomplete.
    int id;
    missingId: {
      AutoCompleteTextView itemAutocomplete = ViewBindings.findChildViewById(rootView, R.id.itemAutocomplete);
      if (itemAutocomplete == null) {
        id = R.id.itemAutocomplete;
        break missingId;
      }

      TextInputLayout selectInput = ViewBindings.findChildViewById(rootView, R.id.selectInput);
      if (selectInput == null) {
        id = R.id.selectInput;
        break missingId;
      }

      return new CustomDropdownViewBinding(rootView, itemAutocomplete, selectInput);
    }
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
