package com.alnefen.seos;

/**
 * The type of MobileKeysModule's mobileKeysApiFacade field; nothing calls a member of it.
 */
public interface MobileKeysApiFacade {
}
