// Stand-in for the host's IResumeListener: told when the page it is added to resumes.
package com.weltetia.common.frame;

public interface IResumeListener {
    void onResume();
}
