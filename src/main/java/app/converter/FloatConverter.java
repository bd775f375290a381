package app.converter;

import components.ComponentContainer;
import components.ComponentFactory;

import com.google.firebase.iid.Registrar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

// Also serves as a Firebase component factory for the instance-id registrar.
public final class FloatConverter implements Converter, ComponentFactory {
    public static final FloatConverter INSTANCE;
    public static final FloatConverter FACTORY;

    @Override
    public Object convert(Object value) throws IOException {
        // string() reads the whole body; Float.valueOf trims whitespace but throws
        // NumberFormatException on empty or non-numeric text.
        return Float.valueOf(((ResponseBody) value).string());
    }

    @Override
    public Object create(ComponentContainer container) {
        return Registrar._lambda$getComponents$0$Registrar(container);
    }

    static {
        // Two separate instances are created, one for each role.
        INSTANCE = new FloatConverter();
        FACTORY = new FloatConverter();
    }
}
