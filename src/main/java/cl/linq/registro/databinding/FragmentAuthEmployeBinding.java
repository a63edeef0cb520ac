/*
 * View-binding holder for the employee login fragment layout. It holds a ConstraintLayout root,
 * username and password fields inside their TextInputLayouts, a back image, a card, the custom
 * login button, a panel, and two text views for password recovery and login type. Both inflate
 * overloads end in bind, which looks up all ten children in a fixed order and throws on the first
 * missing one. Callers therefore get either a fully populated binding or an exception.
 */
package cl.linq.registro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.linq.registro.R;
import cl.linq.registro.views.customView.CustomButtonView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAuthEmployeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout TextInputLayoutPassword;

  @NonNull
  public final TextInputLayout TextInputLayoutUserName;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final CustomButtonView loginBtn;

  @NonNull
  public final LinearLayout panelDeslogeado;

  @NonNull
  public final TextView recoverPasswordText;

  @NonNull
  public final TextView tvTypeLogin;

  /**
   * Only stores references and performs no checks, so it relies on bind having verified each view.
   */
  private FragmentAuthEmployeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout TextInputLayoutPassword,
      @NonNull TextInputLayout TextInputLayoutUserName, @NonNull ImageView backButton,
      @NonNull MaterialCardView cardView, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etUsername, @NonNull CustomButtonView loginBtn,
      @NonNull LinearLayout panelDeslogeado, @NonNull TextView recoverPasswordText,
      @NonNull TextView tvTypeLogin) {
    this.rootView = rootView;
    this.TextInputLayoutPassword = TextInputLayoutPassword;
    this.TextInputLayoutUserName = TextInputLayoutUserName;
    this.backButton = backButton;
    this.cardView = cardView;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.loginBtn = loginBtn;
    this.panelDeslogeado = panelDeslogeado;
    this.recoverPasswordText = recoverPasswordText;
    this.tvTypeLogin = tvTypeLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthEmployeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthEmployeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent gives layout params only, and addView
    // attaches the root when requested. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_auth_employe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthEmployeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its resource id and breaks to the single throw after the block,
    // so the order below decides which view is reported.
    missingId: {
      // Order: TextInputLayoutPassword, TextInputLayoutUserName, backButton, cardView, etPassword,
      // etUsername, loginBtn, panel_deslogeado, recover_password_text, tv_type_login. For example,
      // with both etUsername and tv_type_login absent, only etUsername is named.
      TextInputLayout TextInputLayoutPassword = ViewBindings.findChildViewById(rootView, R.id.TextInputLayoutPassword);
      if (TextInputLayoutPassword == null) {
        id = R.id.TextInputLayoutPassword;
        break missingId;
      }

      TextInputLayout TextInputLayoutUserName = ViewBindings.findChildViewById(rootView, R.id.TextInputLayoutUserName);
      if (TextInputLayoutUserName == null) {
        id = R.id.TextInputLayoutUserName;
        break missingId;
      }

      ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
      if (backButton == null) {
        id = R.id.backButton;
        break missingId;
      }

      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (cardView == null) {
        id = R.id.cardView;
        break missingId;
      }

      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, R.id.etPassword);
      if (etPassword == null) {
        id = R.id.etPassword;
        break missingId;
      }

      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, R.id.etUsername);
      if (etUsername == null) {
        id = R.id.etUsername;
        break missingId;
      }

      CustomButtonView loginBtn = ViewBindings.findChildViewById(rootView, R.id.loginBtn);
      if (loginBtn == null) {
        id = R.id.loginBtn;
        break missingId;
      }

      // Resource ids use underscores while the fields use camel case, so panel_deslogeado maps to
      // panelDeslogeado, and the next two views follow the same pattern.
      LinearLayout panelDeslogeado = ViewBindings.findChildViewById(rootView, R.id.panel_deslogeado);
      if (panelDeslogeado == null) {
        id = R.id.panel_deslogeado;
        break missingId;
      }

      TextView recoverPasswordText = ViewBindings.findChildViewById(rootView, R.id.recover_password_text);
      if (recoverPasswordText == null) {
        id = R.id.recover_password_text;
        break missingId;
      }

      TextView tvTypeLogin = ViewBindings.findChildViewById(rootView, R.id.tv_type_login);
      if (tvTypeLogin == null) {
        id = R.id.tv_type_login;
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten lookups succeed, so a wrong root
      // type surfaces as ClassCastException rather than as the missing-view message.
      return new FragmentAuthEmployeBinding((ConstraintLayout) rootView, TextInputLayoutPassword,
          TextInputLayoutUserName, backButton, cardView, etPassword, etUsername, loginBtn,
          panelDeslogeado, recoverPasswordText, tvTypeLogin);
    }
    // Reached only through a break, so id is the resource id of the earliest missing view in the
    // order above.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
