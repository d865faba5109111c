package org.brinorel.qms.lookup.execeptions;

/**
 * Thrown when a provider cannot load, save or import lookup data.
 */
public class ProviderException extends Exception {

  public ProviderException(String message) {
    super(message);
  }

  public ProviderException(Throwable cause) {
    super(cause);
  }
}
