// Plain stand-in for the host's DDParameterBuilder: the extras of a customer-service chat (user pin, source, entry).
package com.weltetia.common.deeplinkhelper.imhelper;

import android.os.Bundle;

import com.weltetia.common.login.LoginUserBase;

public class DDParameterBuilder {
    private final Bundle bundle = new Bundle();

    public static DDParameterBuilder generateWithPin() {
        DDParameterBuilder builder = new DDParameterBuilder();
        builder.bundle.putString("pin", LoginUserBase.getUserPin());
        return builder;
    }

    public DDParameterBuilder addFrom(String from) {
        bundle.putString("from", from);
        return this;
    }

    public DDParameterBuilder addEntry(String entry) {
        bundle.putString("entry", entry);
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
