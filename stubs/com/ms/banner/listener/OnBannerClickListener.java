// Stand-in for com.ms.banner.listener.OnBannerClickListener (banner library, not served).
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {

    void onBannerClick(List datas, int position);
}
