// Stand-in for the host's clean-MVP BaseNavigator: the base type of a page's navigator.
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {
}
