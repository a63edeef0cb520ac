/*
 * View-binding holder for the settings dialog card: a MaterialCardView root, also exposed as
 * container, and four text views for title, change branch, update mark and logout. bind looks each
 * text view up in a fixed order and stops at the first one missing, so a layout lacking several
 * views reports only the earliest.
 */
package cl.linq.registro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.linq.registro.R;

import com.google.android.material.card.MaterialCardView;

public final class CustomDialogSettingsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView changeBranchTv;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView updateMarkTv;

  private CustomDialogSettingsBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView changeBranchTv, @NonNull MaterialCardView container,
      @NonNull TextView logoutTv, @NonNull TextView titleTv, @NonNull TextView updateMarkTv) {
    this.rootView = rootView;
    this.changeBranchTv = changeBranchTv;
    this.container = container;
    this.logoutTv = logoutTv;
    this.titleTv = titleTv;
    this.updateMarkTv = updateMarkTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent only through addView below, and only when attachToParent is
    // true. A true flag with a null parent throws.
    View root = inflater.inflate(R.layout.custom_dialog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is changeBranchTv, logoutTv, titleTv, updateMarkTv. If both titleTv and
    // updateMarkTv are missing, the message names titleTv.
    missingId: {
      TextView changeBranchTv = ViewBindings.findChildViewById(rootView, R.id.changeBranchTv);
      if (changeBranchTv == null) {
        id = R.id.changeBranchTv;
        break missingId;
      }

      // container is the root cast, not a looked-up child, so it needs no null check. A root that
      // is not a card throws ClassCastException here, after changeBranchTv has been found.
      MaterialCardView container = (MaterialCardView) rootView;

      TextView logoutTv = ViewBindings.findChildViewById(rootView, R.id.logoutTv);
      if (logoutTv == null) {
        id = R.id.logoutTv;
        break missingId;
      }

      TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
      if (titleTv == null) {
        id = R.id.titleTv;
        break missingId;
      }

      TextView updateMarkTv = ViewBindings.findChildViewById(rootView, R.id.updateMarkTv);
      if (updateMarkTv == null) {
        id = R.id.updateMarkTv;
        break missingId;
      }

      return new CustomDialogSettingsBinding((MaterialCardView) rootView, changeBranchTv,
          container, logoutTv, titleTv, updateMarkTv);
    }
    // Only reached through a break, which has set id to the resource id of the first missing view.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
