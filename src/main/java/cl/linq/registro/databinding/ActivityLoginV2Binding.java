/*
 * View-binding holder for the login layout, whose root LinearLayout is exposed twice, as getRoot
 * and as main, plus the required main_container frame. Both inflate overloads end in bind, which
 * resolves the frame and fails fast if it is absent.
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

public final class ActivityLoginV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final FrameLayout mainContainer;

  private ActivityLoginV2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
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
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params, and attachment
    // happens below. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_login_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginV2Binding bind(@NonNull View rootView) {
    LinearLayout main = (LinearLayout) rootView;

    FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, R.id.main_container);
    // A layout lacking main_container makes bind throw a NullPointerException naming the resource,
    // instead of returning a binding with a null field.
    if (mainContainer == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.main_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityLoginV2Binding((LinearLayout) rootView, main, mainContainer);
  }
}
