/*
 * Gives typed access to the four views of the fragment_time_clock layout. Both inflate overloads
 * build the layout and pass its root to bind, which finds each required child in a fixed order and
 * builds the object through the private constructor; getRoot returns that root for display.
 */
package cl.linq.registro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.linq.registro.R;
import cl.linq.registro.views.customView.CustomButtonView;

import com.google.android.material.card.MaterialCardView;

public final class FragmentTimeClockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButtonView btnNext;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final TextView tvOffice;

  /**
   * Private, so instances come only from bind, after all four lookups have succeeded.
   */
  private FragmentTimeClockBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButtonView btnNext, @NonNull MaterialCardView cardView,
      @NonNull ImageView ivSettings, @NonNull TextView tvOffice) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cardView = cardView;
    this.ivSettings = ivSettings;
    this.tvOffice = tvOffice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attach stays false so the call returns the
    // root itself for bind, and attaching is done below.
    View root = inflater.inflate(R.layout.fragment_time_clock, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeClockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. For
    // example, if btnNext and cardView are found but ivSettings is not, the message names
    // ivSettings and tvOffice is never searched for.
    missingId: {
      id = R.id.btnNext;
      CustomButtonView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.tvOffice;
      TextView tvOffice = ViewBindings.findChildViewById(rootView, id);
      if (tvOffice == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise it throws a
      // ClassCastException.
      return new FragmentTimeClockBinding((ConstraintLayout) rootView, btnNext, cardView, ivSettings,
          tvOffice);
    }
    // Reached only through a break; the message carries the resource name, not the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
