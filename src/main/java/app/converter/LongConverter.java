package app.converter;

import components.ComponentContainer;
import components.ComponentFactory;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

// Also serves as a Firebase component factory for the analytics connector registrar.
public final class LongConverter implements Converter, ComponentFactory {
    public static final LongConverter INSTANCE;
    public static final LongConverter FACTORY;

    @Override
    public Object convert(Object value) throws IOException {
        // Long.valueOf accepts no whitespace or fraction, so " 5" or "1.0" throws
        // NumberFormatException; string() reads the whole body.
        return Long.valueOf(((ResponseBody) value).string());
    }

    @Override
    public Object create(ComponentContainer container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }

    static {
        INSTANCE = new LongConverter();
        FACTORY = new LongConverter();
    }
}
