/*
 * Hosts a TreatyManageReleaseFragment when the flag is 0, or a TreatyManageListFragment for any
 * other flag, in the frame layout. loadData reads the flag and shows the chosen child with an
 * empty keyword. After that, the search watcher replaces the child on every text change, passing
 * the current text as the keyword. Because the watcher reads type, any text change before loadData
 * runs uses type 0.
 */
package app.evaluate.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentTransaction
import app.base.BaseLazyViewModelFragment
import app.base.BaseViewModel
import app.square.R

class TreatyManageFragment2 : BaseLazyViewModelFragment<BaseViewModel>() {
  /**
   * Flag from the arguments; 0 selects the release fragment, and the value is also passed on to
   * the child.
   */
  private var type: Int = 0
  
  companion object {
    fun newInstance(flag: Int): TreatyManageFragment2 {
      return TreatyManageFragment2().apply {
        arguments = Bundle().apply {
          putInt("FLAG", flag)
        }
      }
    }
  }
  
  override fun requestData() {
    return
  }
  
  override fun setLayoutId(): Int {
    return R.layout.fragment_treaty_manage
  }
  
  override fun injectListener() {
    requireView().findViewById<AppCompatEditText>(R.id.search_et).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
      }
      
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }
      
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs on every change, so typing "ab" builds two children in turn, one with "a" and then
        // one with "ab".
        if (type == 0) {
          childFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.frame_layout, TreatyManageReleaseFragment.newInstance(type, s.toString()))
            .commit()
        } else {
          childFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.frame_layout, TreatyManageListFragment.newInstance(type, s.toString())).commit()
        }
      }
    })
  }
  
  override fun initConfigure(view: View) {
    return
  }
  
  override fun loadData() {
    // The !! throws only when arguments is null; a missing FLAG key gives 0.
    type = arguments?.getInt("FLAG", 0)!!
    if (type == 0) {
      childFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        .replace(R.id.frame_layout, TreatyManageReleaseFragment.newInstance(type, "")).commit()
    } else {
      childFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        .replace(R.id.frame_layout, TreatyManageListFragment.newInstance(type, "")).commit()
    }
  }
  
  override fun bindLiveData() {
  }
  
  override fun getViewModelClass(): Class<BaseViewModel> {
    return BaseViewModel::class.java
  }
}
