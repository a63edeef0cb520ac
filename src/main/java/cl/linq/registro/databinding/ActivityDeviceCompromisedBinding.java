/*
 * Data-binding holder for the device compromised layout, exposing its button, image and two text
 * views as final fields set once in the constructor. The public inflate overloads fill in
 * DataBindingUtil's default component and hand off to the deprecated ones, which inflate through
 * ViewDataBinding.inflateInternal. bind wraps a view already inflated from that layout.
 */
package cl.linq.registro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cl.linq.registro.R;

public abstract class ActivityDeviceCompromisedBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called from the inflate and bind paths with views already resolved from the layout, after the
   * superclass has registered the root and the local field count.
   */
  protected ActivityDeviceCompromisedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOk, ImageView ivPhoto, TextView tvDescription, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.ivPhoto = ivPhoto;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityDeviceCompromisedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceCompromisedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceCompromisedBinding>inflateInternal(inflater, R.layout.activity_device_compromised, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceCompromisedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceCompromisedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityDeviceCompromisedBinding>inflateInternal(inflater, R.layout.activity_device_compromised, null, false, component);
  }

  public static ActivityDeviceCompromisedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceCompromisedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the ViewDataBinding returned for this layout id to this class.
    return (ActivityDeviceCompromisedBinding)bind(component, view, R.layout.activity_device_compromised);
  }
}
