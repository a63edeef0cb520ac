/*
 * View-binding holder for the tour layout: a ConstraintLayout root, also exposed as main, and the
 * LoginBtn custom button. Both inflate overloads finish in bind, which looks up the button and
 * reports it by resource name if it is absent.
 */
package cl.linq.registro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.linq.registro.R;
import cl.linq.registro.views.customView.CustomButtonView;

public final class ActivityTourV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButtonView LoginBtn;

  @NonNull
  public final ConstraintLayout main;

  private ActivityTourV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButtonView LoginBtn, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.LoginBtn = LoginBtn;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTourV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTourV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tour_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTourV2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives failures a single exit: a missing view sets id and breaks out to the
    // shared throw, while success returns from inside the block.
    missingId: {
      CustomButtonView LoginBtn = ViewBindings.findChildViewById(rootView, R.id.LoginBtn);
      if (LoginBtn == null) {
        id = R.id.LoginBtn;
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityTourV2Binding((ConstraintLayout) rootView, LoginBtn, main);
    }
    // Reached only after a break, so id always holds the resource id of the missing view, which is
    // turned into its resource name for the message.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
