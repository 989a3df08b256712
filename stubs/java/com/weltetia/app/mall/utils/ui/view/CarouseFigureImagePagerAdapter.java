// Stand-in for the host's CarouseFigureImagePagerAdapter: the pages of a CarouselFigureView, taken from its
// listener (count, image URL, click); each page is a Fresco image view.
package com.weltetia.app.mall.utils.ui.view;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.JDImageUtils;

public class CarouseFigureImagePagerAdapter {
    public interface CarouseFigureImageAdapterListener {
        int getCount();

        String getImageUrl(int position);

        void onClick(int position);
    }

    private final CarouseFigureImageAdapterListener listener;

    public CarouseFigureImagePagerAdapter(CarouseFigureImageAdapterListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return listener.getCount();
    }

    public void bind(SimpleDraweeView view, int position) {
        JDImageUtils.displayImage(listener.getImageUrl(position), view);
    }

    public void onClick(int position) {
        listener.onClick(position);
    }
}
