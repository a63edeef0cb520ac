/*
 * View-binding holder for a layout whose root is a single WebView, exposed both as getRoot and as
 * recoverPassword, so no child lookups are needed.
 */
package cl.linq.registro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cl.linq.registro.R;

public final class ActivityRecoverPasswordBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView recoverPassword;

  private ActivityRecoverPasswordBinding(@NonNull WebView rootView,
      @NonNull WebView recoverPassword) {
    this.rootView = rootView;
    this.recoverPassword = recoverPassword;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoverPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoverPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the addView call below throws.
    View root = inflater.inflate(R.layout.activity_recover_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoverPasswordBinding bind(@NonNull View rootView) {
    // With no child views to look up, this explicit check is the only guard against a null root,
    // and it raises a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a WebView throws ClassCastException here.
    WebView recoverPassword = (WebView) rootView;

    return new ActivityRecoverPasswordBinding((WebView) rootView, recoverPassword);
  }
}
