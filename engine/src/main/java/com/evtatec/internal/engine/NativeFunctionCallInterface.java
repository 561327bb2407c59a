package com.evtatec.internal.engine;

/**
 * A parameter list whose first slot is the return value, followed by the native arguments in
 * declaration order. The same object serves callbacks (the native side fills the arguments and
 * reads the return slot) and calls through a native function table (invoke).
 */
abstract
public class NativeFunctionCallInterface extends ParameterList {

	/**
	 * Return slot of a function that returns nothing. It takes no room.
	 */
	final
	public class Void {

		public
		Void() {
			NativeFunctionCallInterface.this.declare(0, 1);
		}

		public
		Void(final NativeFunctionCallInterface owner) {
			this();
		}

		/**
		 * Nothing to write for void.
		 */
		final
		public void set() {
		}

	}

	protected
	NativeFunctionCallInterface() {
		super();
	}

	/**
	 * Calls function index of a native function table: the function pointer is read at
	 * functionTable + index * Library.SIZE_OF_POINTER. The return slot holds the result afterwards.
	 */
	final
	public void invoke(final long functionTable, final int index) {
		com.evtatec.internal.engine.OpaquePointer function = new com.evtatec.internal.engine.OpaquePointer();
		function.mapAddress(functionTable + (long)index * Library.SIZE_OF_POINTER);
		this.applyOffsets();
		Library.invokeNativeFunction(function.get(), this.signature[0], this);
	}

}
