// Stand-in for the host's JDDisplayImageOptions: display options for an image (none are set; null means defaults).
package com.weltetia.app.util.image;

public class JDDisplayImageOptions {
}
