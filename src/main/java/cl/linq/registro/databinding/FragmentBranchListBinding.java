/*
 * Gives typed access to the views of the fragment_branch_list layout, so callers do not have to
 * look each one up by id again. Both inflate overloads build the layout and pass its root to bind.
 * bind finds the five required children in a fixed order and creates the object through the
 * private constructor. getRoot then returns that root for the fragment to display. Every view
 * field is final and set once, and bind throws rather than return a binding with a view missing.
 */
package cl.linq.registro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.linq.registro.R;
import cl.linq.registro.views.customView.CustomButtonView;
import cl.linq.registro.views.customView.CustomDropdownView;

public final class FragmentBranchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomDropdownView branchDropView;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final LinearLayoutCompat llOffices;

  @NonNull
  public final CustomButtonView nextBtn;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor itself stores the references without checking them.
   */
  private FragmentBranchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomDropdownView branchDropView, @NonNull ImageView ivSettings,
      @NonNull LinearLayoutCompat llOffices, @NonNull CustomButtonView nextBtn,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.branchDropView = branchDropView;
    this.ivSettings = ivSettings;
    this.llOffices = llOffices;
    this.nextBtn = nextBtn;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBranchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBranchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can use it to build the root's
    // layout parameters without adding the root to it; attaching separately below keeps bind
    // working on the inflated root, since inflating with attach true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_branch_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBranchListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, so breaking out of this labelled block
    // leaves id naming the first missing view. For example, if branchDropView is found but
    // ivSettings is not, the exception names the ivSettings resource and the remaining lookups
    // never run.
    missingId: {
      id = R.id.branchDropView;
      CustomDropdownView branchDropView = ViewBindings.findChildViewById(rootView, id);
      if (branchDropView == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.llOffices;
      LinearLayoutCompat llOffices = ViewBindings.findChildViewById(rootView, id);
      if (llOffices == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      CustomButtonView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other view type fails here
      // with a ClassCastException even when all five children were found.
      return new FragmentBranchListBinding((ConstraintLayout) rootView, branchDropView, ivSettings,
          llOffices, nextBtn, progressBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
