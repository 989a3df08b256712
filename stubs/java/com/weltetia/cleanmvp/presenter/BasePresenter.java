// Stand-in for the host's clean-MVP BasePresenter: the base type of a page's presenter.
package com.weltetia.cleanmvp.presenter;

public class BasePresenter {
}
