/*
 * Binds each view field of LoginFragment to the view with the matching id under the given source,
 * and clears those fields again on unbind. The bind step must run before the fragment touches any
 * of these fields. The unbind step sets every field bound here back to null.
 */
package sa.com.cyvonor.esales.module.login;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

/**
 * Typed on T so that the same binder serves LoginFragment and any subclass of it.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each result is stored on the target before
    // the next lookup overwrites it.
    View view;
    // The two panel containers are kept as plain View, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.login_agent_view, "field 'mAgentView'");
    target.mAgentView = view;
    view = finder.findRequiredView(source, R.id.login_national_view, "field 'mNationalView'");
    target.mNationalView = view;
    view = finder.findRequiredView(source, R.id.login_agent_id, "field 'mLoginAgentId'");
    // castView checks that the found view has the field's widget type. A layout that holds a
    // different widget under this id fails here and names the field.
    target.mLoginAgentId = (BaseTextView) finder.castView(view, R.id.login_agent_id, "field 'mLoginAgentId'");
    view = finder.findRequiredView(source, R.id.login_national_id, "field 'mLoginNationalId'");
    target.mLoginNationalId = (BaseTextView) finder.castView(view, R.id.login_national_id, "field 'mLoginNationalId'");
    view = finder.findRequiredView(source, R.id.login_agent_id_id, "field 'mAgentId'");
    target.mAgentId = (BaseMaterialEditText) finder.castView(view, R.id.login_agent_id_id, "field 'mAgentId'");
    view = finder.findRequiredView(source, R.id.login_agent_id_mobile_number, "field 'mAgentMobileNumber'");
    target.mAgentMobileNumber = (BaseMaterialEditText) finder.castView(view, R.id.login_agent_id_mobile_number, "field 'mAgentMobileNumber'");
    view = finder.findRequiredView(source, R.id.login_agent_id_login, "field 'mAgentLogin'");
    target.mAgentLogin = (BaseButton) finder.castView(view, R.id.login_agent_id_login, "field 'mAgentLogin'");
    view = finder.findRequiredView(source, R.id.login_national_id_number, "field 'mNationalId'");
    target.mNationalId = (BaseMaterialEditText) finder.castView(view, R.id.login_national_id_number, "field 'mNationalId'");
    view = finder.findRequiredView(source, R.id.login_national_id_mobile_number, "field 'mNationalMobileNumber'");
    target.mNationalMobileNumber = (BaseMaterialEditText) finder.castView(view, R.id.login_national_id_mobile_number, "field 'mNationalMobileNumber'");
    view = finder.findRequiredView(source, R.id.login_national_id_type, "field 'mNationalIdType'");
    target.mNationalIdType = (BaseSpinner) finder.castView(view, R.id.login_national_id_type, "field 'mNationalIdType'");
    view = finder.findRequiredView(source, R.id.login_national_id_type_text, "field 'mNationalIdTypeTextView'");
    target.mNationalIdTypeTextView = (BaseTextView) finder.castView(view, R.id.login_national_id_type_text, "field 'mNationalIdTypeTextView'");
    view = finder.findRequiredView(source, R.id.login_national_id_login, "field 'mNationalLogin'");
    target.mNationalLogin = (BaseButton) finder.castView(view, R.id.login_national_id_login, "field 'mNationalLogin'");
  }

  @Override
  public void unbind(T target) {
    // Dropping every reference lets the views be collected once the fragment's view is gone. A
    // field read after this point is null.
    target.mAgentView = null;
    target.mNationalView = null;
    target.mLoginAgentId = null;
    target.mLoginNationalId = null;
    target.mAgentId = null;
    target.mAgentMobileNumber = null;
    target.mAgentLogin = null;
    target.mNationalId = null;
    target.mNationalMobileNumber = null;
    target.mNationalIdType = null;
    target.mNationalIdTypeTextView = null;
    target.mNationalLogin = null;
  }
}
