/*
 * View-binding holder for the main layout: the root LinearLayout, also exposed as main, and the
 * main_container FrameLayout. Inflation always goes through bind, so every instance has a non-null
 * frame.
 */
package cl.linq.registro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.linq.registro.R;

public final class ActivityMainV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final FrameLayout mainContainer;

  private ActivityMainV2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull FrameLayout mainContainer) {
    this.rootView = rootView;
    this.main = main;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent provide layout params while attachToParent decides attachment
    // below. If attachToParent is true and parent is null, the call throws at addView.
    View root = inflater.inflate(R.layout.activity_main_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainV2Binding bind(@NonNull View rootView) {
    // The root itself is cast to LinearLayout and doubles as main, so a different root type throws
    // ClassCastException before the frame lookup.
    LinearLayout main = (LinearLayout) rootView;

    FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, R.id.main_container);
    // The exception message carries the full resource name from getResourceName, which identifies
    // the missing view.
    if (mainContainer == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.main_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityMainV2Binding((LinearLayout) rootView, main, mainContainer);
  }
}
