/*
 * Gives typed access to the fifteen views of the fragment_mark_attendance layout, among them radio
 * buttons, cards, progress bars and a CameraX PreviewView. Both inflate overloads build the layout
 * and hand its root to bind. bind looks up every required child in a fixed order and builds the
 * object through the private constructor, so a binding either holds all fifteen views or is never
 * created. getRoot returns the root that the fragment should display. Because every field is
 * final, the binding reflects the view tree as it was when bind ran.
 */
package cl.linq.registro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.linq.registro.R;
import cl.linq.registro.views.customView.CustomButtonView;

import com.google.android.material.card.MaterialCardView;

public final class FragmentMarkAttendanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout btnCapture;

  @NonNull
  public final CustomButtonView btnSucces;

  @NonNull
  public final RadioButton inputRb;

  @NonNull
  public final LinearLayout layoutInputRb;

  @NonNull
  public final LinearLayout layoutOutputRb;

  @NonNull
  public final LinearLayoutCompat llMark;

  @NonNull
  public final MaterialCardView loading;

  @NonNull
  public final MaterialCardView markContent;

  @NonNull
  public final CustomButtonView nextBtn;

  @NonNull
  public final RadioButton outputRb;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final MaterialCardView successContent;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so instances come only from bind after all fifteen lookups succeed; the argument
   * order here must match the order bind passes them in, since several parameters share a type
   * (three MaterialCardView, two ProgressBar, two RadioButton, two LinearLayout, two
   * CustomButtonView) and a swap would still compile.
   */
  private FragmentMarkAttendanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout btnCapture,
      @NonNull CustomButtonView btnSucces, @NonNull RadioButton inputRb,
      @NonNull LinearLayout layoutInputRb, @NonNull LinearLayout layoutOutputRb,
      @NonNull LinearLayoutCompat llMark, @NonNull MaterialCardView loading,
      @NonNull MaterialCardView markContent, @NonNull CustomButtonView nextBtn,
      @NonNull RadioButton outputRb, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBar3, @NonNull MaterialCardView successContent,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnCapture = btnCapture;
    this.btnSucces = btnSucces;
    this.inputRb = inputRb;
    this.layoutInputRb = layoutInputRb;
    this.layoutOutputRb = layoutOutputRb;
    this.llMark = llMark;
    this.loading = loading;
    this.markContent = markContent;
    this.nextBtn = nextBtn;
    this.outputRb = outputRb;
    this.progressBar = progressBar;
    this.progressBar3 = progressBar3;
    this.successContent = successContent;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout parameters from, so the root's
   * own layout attributes take effect only once something adds it to a container.
   */
  @NonNull
  public static FragmentMarkAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarkAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attach stays false so the call returns the
    // inflated root itself, which bind needs, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_mark_attendance, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it is a ConstraintLayout that contains
   * all fifteen ids; this method inflates nothing itself.
   */
  @NonNull
  public static FragmentMarkAttendanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id pointing at the first
    // missing view. For example, if backButton is found but btnCapture is not, the exception names
    // btnCapture and none of the later thirteen lookups run.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnCapture;
      FrameLayout btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      // Several resource ids here use underscores (btn_succes, mark_content, success_content)
      // while their fields are camel case, so a search for the id will not find the field name.
      id = R.id.btn_succes;
      CustomButtonView btnSucces = ViewBindings.findChildViewById(rootView, id);
      if (btnSucces == null) {
        break missingId;
      }

      id = R.id.inputRb;
      RadioButton inputRb = ViewBindings.findChildViewById(rootView, id);
      if (inputRb == null) {
        break missingId;
      }

      id = R.id.layoutInputRb;
      LinearLayout layoutInputRb = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputRb == null) {
        break missingId;
      }

      id = R.id.layoutOutputRb;
      LinearLayout layoutOutputRb = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutputRb == null) {
        break missingId;
      }

      id = R.id.llMark;
      LinearLayoutCompat llMark = ViewBindings.findChildViewById(rootView, id);
      if (llMark == null) {
        break missingId;
      }

      id = R.id.loading;
      MaterialCardView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mark_content;
      MaterialCardView markContent = ViewBindings.findChildViewById(rootView, id);
      if (markContent == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      CustomButtonView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.outputRb;
      RadioButton outputRb = ViewBindings.findChildViewById(rootView, id);
      if (outputRb == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.success_content;
      MaterialCardView successContent = ViewBindings.findChildViewById(rootView, id);
      if (successContent == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type fails with a
      // ClassCastException even when every child was found.
      return new FragmentMarkAttendanceBinding((ConstraintLayout) rootView, backButton, btnCapture,
          btnSucces, inputRb, layoutInputRb, layoutOutputRb, llMark, loading, markContent, nextBtn,
          outputRb, progressBar, progressBar3, successContent, viewFinder);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
