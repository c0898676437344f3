package com.zenmeto;

/**
 * Instancia única de la aplicación; crea y guarda su ModelHandler.
 */
public class ModelFrame {

    private static ModelFrame instance = null;

    private ModelHandler modelHandler = new ModelHandler();

    private ModelFrame() {
    }

    public static synchronized ModelFrame getInstance() {
        if (instance == null)
            instance = new ModelFrame();
        return instance;
    }

    public ModelHandler getModelHandler() {
        return modelHandler;
    }
}
