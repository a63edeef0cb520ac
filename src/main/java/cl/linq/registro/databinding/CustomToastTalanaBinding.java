/*
 * View-binding holder for a toast layout: a RelativeLayout root, also exposed as
 * customToastLayout, holding a card with an icon and a message text. bind resolves cardToast,
 * iconToast and messageToast in that order and throws for the first one absent, naming its
 * resource.
 */
package cl.linq.registro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.linq.registro.R;

public final class CustomToastTalanaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardToast;

  @NonNull
  public final RelativeLayout customToastLayout;

  @NonNull
  public final ImageView iconToast;

  @NonNull
  public final TextView messageToast;

  private CustomToastTalanaBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardToast,
      @NonNull RelativeLayout customToastLayout, @NonNull ImageView iconToast,
      @NonNull TextView messageToast) {
    this.rootView = rootView;
    this.cardToast = cardToast;
    this.customToastLayout = customToastLayout;
    this.iconToast = iconToast;
    this.messageToast = messageToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastTalanaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastTalanaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by addView only when attachToParent is true. That
    // case throws if parent is null.
    View root = inflater.inflate(R.layout.custom_toast_talana, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastTalanaBinding bind(@NonNull View rootView) {
    int id;
    // Failed lookups break out of this block with id set, so all the views share one throw
    // statement below instead of one each.
    missingId: {
      CardView cardToast = ViewBindings.findChildViewById(rootView, R.id.cardToast);
      if (cardToast == null) {
        id = R.id.cardToast;
        break missingId;
      }

      // customToastLayout is the root cast to RelativeLayout, so the same object is reachable both
      // through getRoot and through this field. A root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout customToastLayout = (RelativeLayout) rootView;

      ImageView iconToast = ViewBindings.findChildViewById(rootView, R.id.iconToast);
      if (iconToast == null) {
        id = R.id.iconToast;
        break missingId;
      }

      TextView messageToast = ViewBindings.findChildViewById(rootView, R.id.messageToast);
      if (messageToast == null) {
        id = R.id.messageToast;
        break missingId;
      }

      return new CustomToastTalanaBinding((RelativeLayout) rootView, cardToast, customToastLayout,
          iconToast, messageToast);
    }
    // getResourceName turns the stored id into a readable name for the message.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
