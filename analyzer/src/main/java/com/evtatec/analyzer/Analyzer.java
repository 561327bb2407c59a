package com.evtatec.analyzer;

import com.evtatec.document.IContentFieldProcessor;
import com.evtatec.engine.CanceledException;
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IAttachTarget;
import com.evtatec.engine.IProgress;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.ModificationAccessDeniedException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.internal.analyzer.IAnalyzerDocumentProcessorInvoker;
import com.evtatec.internal.analyzer.ServiceInitializer;
import com.evtatec.internal.analyzer.VO_ANALYZER_PROP;
import com.evtatec.internal.analyzer.VO_ANALYZER_T;
import com.evtatec.internal.document.IContentFieldProcessorInvoker;
import com.evtatec.internal.engine.IAttachTargetInvoker;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.engine.TypeSafeEnum;
import com.evtatec.internal.engine.UInt32;

/**
 * Top class of the analyzer service.
 * <p>The goal of the analyzer service is to combine low-level stroke information with the
 * recognized objects in a higher level, structured data representation. It also provides
 * complex semantic objects by interpreting the recognition results. </p>
 */
public final class Analyzer extends EngineObject implements IAttachTarget, IAnalyzerDocumentProcessor, IContentFieldProcessor
{
	/**
	 * Class initialization runs this once, before any method of Analyzer executes, so
	 * ServiceInitializer.initialize() has been called before create reaches the native library.
	 */
	static
	{
		ServiceInitializer.initialize();
	}

	//------------------------------------------------------------------------------------------------------
	// Public methods
	//------------------------------------------------------------------------------------------------------
	/**
	 * Create an {@link Analyzer}.
	 * @param engine the parent {@link Engine}. Must not be null.
	 * @return the created {@link Analyzer}.
	 * @throws NullPointerException if <code>engine</code> is null.
	 * @throws IllegalStateException if <code>engine</code> has been destroyed.
	 * @throws LimitExceededException if the number of {@link EngineObject} instances of the given type created by the user
	 * exceeds its limit in this {@link Engine}.
	 * @throws OutOfMemoryException if there's not enough memory to create the object.
	 */
	public static final Analyzer create( Engine engine )
	throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException
	{
		// Checked before engine.getNativeReference() is called, so a null engine yields this
		// message instead of a bare NullPointerException from the dereference.
		if( engine == null )
			throw new NullPointerException( "invalid parent engine: null is not allowed" );
		// The native object is created first, and the reference returned by Library.createObject
		// is then handed to the wrapper constructor.
		return new Analyzer( engine, Library.createObject( engine.getNativeReference(), VO_ANALYZER_T.VO_Analyzer.getValue() ) );
	}

	/**
	 * Attach an {@link EngineObject} to the {@link Analyzer}.
	 * Attaching data to the {@link Analyzer} extends the time during which this data can be safely accessed by the user
	 * and is therefore recommended as soon as the user needs the data to be valid after the {@link Analyzer} has been destroyed.
	 * @param data the {@link EngineObject} to attach to the {@link Analyzer}
	 * @throws IllegalStateException if the {@link Analyzer} has been destroyed.
	 * @throws NullPointerException if <code>data</code> is null.
	 * @throws IllegalArgumentException if <code>data</code> has been destroyed, or if <code>data</code> is already attached to the {@link Analyzer},
	 * or if <code>data</code> has been created from an {@link Engine} different from the {@link Analyzer}'s one, or if <code>data</code> is the
	 * {@link Analyzer} itself.
	 * @throws InvalidObjectException if <code>data</code> has an invalid instance type as defined by {@link EngineObject#isCompatible(Class)}.
	 * @throws ModificationAccessDeniedException if modification is denied by the locker of the {@link Analyzer}, as defined by {@link #isModificationAccessDenied(EngineObject)}.
	 */
	public final void attach( EngineObject data )
		throws IllegalStateException, NullPointerException, IllegalArgumentException, InvalidObjectException, ModificationAccessDeniedException
	{
		// All Analyzer instances share one static invoker. This method adds no checks of its own,
		// so every documented exception is raised past this call.
		iAttachTargetInvoker.attach( this, data );
	}

	/**
	 * Detach an {@link EngineObject} from the {@link Analyzer} if it is indeed attached else do nothing.
	 * If <code>data</code> is currently attached to the {@link Analyzer} and was attached after this one, then all {@link EngineObject} instances attached
	 * after <code>data</code> will be detached from the {@link Analyzer}.
	 * @param data the {@link EngineObject} to detach from the {@link Analyzer}.
	 * @throws IllegalStateException if the {@link Analyzer} has been destroyed.
	 * @throws NullPointerException if <code>data</code> is null.
	 * @throws IllegalArgumentException if <code>data</code> has been destroyed, or has been created from an {@link Engine} different
	 * from the {@link Analyzer}'s one, or <code>data</code> is the {@link Analyzer} itself.
	 * @throws InvalidObjectException if <code>data</code> has an invalid instance type as defined by {@link EngineObject#isCompatible(Class)}.
	 * @throws ModificationAccessDeniedException if modification is denied by the locker of the {@link Analyzer}, as defined by {@link #isModificationAccessDenied(EngineObject)}.
	 */
	public final void detach( EngineObject data )
		throws IllegalStateException, NullPointerException, IllegalArgumentException, InvalidObjectException, ModificationAccessDeniedException
	{
		// Detaching an object also detaches everything attached after it, so indexes obtained
		// earlier from getAttachedAt may no longer match after this call.
		iAttachTargetInvoker.detach( this, data );
	}

	/**
	 * Get the number of {@link EngineObject} instances currently attached to the {@link Analyzer}.
	 * @return the number of attached {@link EngineObject} instances
	 * @throws IllegalStateException if the {@link Analyzer} has been destroyed.
	 */
	public final int getAttachedCount()
		throws IllegalStateException
	{
		return iAttachTargetInvoker.getAttachedCount( this );
	}

	/**
	 * Get the {@link EngineObject} instance at the given index attached to the {@link Analyzer}.
	 * @param index the index of the attached {@link EngineObject} instance to get.
	 * @return the {@link EngineObject} instance attached at index <code>index</code> in the {@link Analyzer}.
	 * @throws IllegalStateException if the {@link Analyzer} has been destroyed.
	 * @throws IndexOutOfBoundsException if <code>index</code> is out of bounds.
	 * @throws LimitExceededException if the number of {@link EngineObject} instances of the given type created by the user
	 * exceeds its limit in the {@link Engine}.
	 */
	public final EngineObject getAttachedAt( int index )
		throws IllegalStateException, IndexOutOfBoundsException, LimitExceededException
	{
		// Valid indexes run from 0 to getAttachedCount() - 1. The count can shrink after detach,
		// so re-read it instead of keeping it across detach calls.
		return iAttachTargetInvoker.getAttachedAt( this, index );
	}

	/**
	 * Get the current processing level.
	 * @return the current processing level.
	 * @throws IllegalStateException if the {@link Analyzer} has been destroyed.
	 */
	public final AnalyzerProcessingLevel getProcessingLevel()
		throws IllegalStateException
	{
		// The native property is written into this holder through the Pointer and then narrowed to
		// int for the enum lookup.
		UInt32 processingLevel = new UInt32();
		Library.getProperty( getEngine().getNativeReference(), getNativeReference(),
			VO_ANALYZER_PROP.VO_ANALYZER_PROCESSING_LEVEL.getValue(), new Pointer( processingLevel ) );
		// The enum class is resolved by name once and cached in analyzerProcessingLevelClass. Only
		// the first entry of the array returned by TypeSafeEnum.valueOf is used.
		return (AnalyzerProcessingLevel)TypeSafeEnum.valueOf(
			analyzerProcessingLevelClass != null ? analyzerProcessingLevelClass : ( analyzerProcessingLevelClass = classForName( "com.evtatec.analyzer.AnalyzerProcessingLevel" ) ), (int)processingLevel.get() )[0];
	}


	/**
	 * <p>Set the processing level to use for any following document processing.</p>
	 * <p>When no processing level is specified, the default processing level is used.</p>
	 * @param processingLevel the new processing level.
	 * @throws IllegalStateException if the {@link Analyzer} has been destroyed.
	 * @throws NullPointerException if <code>processingLevel</code> is null.
	 */
	public final void setProcessingLevel( AnalyzerProcessingLevel processingLevel )
		throws IllegalStateException, NullPointerException
	{
		// Rejected here because processingLevel.getValue() below would otherwise throw without
		// this message.
		if( processingLevel == null )
			throw new NullPointerException( "invalid processing level: null is not allowed" );
		UInt32 uint32 = new UInt32();
		uint32.set( processingLevel.getValue() );
		Library.setProperty( getEngine().getNativeReference(), getNativeReference(),
			VO_ANALYZER_PROP.VO_ANALYZER_PROCESSING_LEVEL.getValue(), new Pointer( uint32 ) );
	}

	/**
	 * <p>Reset the processing level to use (default).</p>
	 * @throws IllegalStateException if the {@link Analyzer} has been destroyed.
	 */
	public final void resetProcessingLevel()
		throws IllegalStateException
	{
		// Passing Pointer.NULL instead of a value pointer is what restores the default level. No
		// copy of the level is kept on the Java side.
		Library.setProperty( getEngine().getNativeReference(), getNativeReference(),
			VO_ANALYZER_PROP.VO_ANALYZER_PROCESSING_LEVEL.getValue(), Pointer.NULL );
	}

    /**
     * <p>Process a document.</p>
     * <p>Processing an {@link AnalyzerDocument} will produce higher level output information  from stroke input, such as text lines, tables, shapes, paragraphs, or lists.
     * This is done by analyzing the recognition information found in the {@link AnalyzerDocument} instance.
     * <p><b>Note:</b> This is a synchronous and potentially time consuming call.
     * The call can be cancelled by other threads using the
     * {@link #process(AnalyzerDocument, IProgress)} call with an {@link IProgress} instance that will return true from its
     * {@link IProgress#isCanceled()} call. </p>
	 * @param document the {@link AnalyzerDocument} to process.
     * @throws IllegalStateException if the {@link Analyzer} has been destroyed.
     * @throws InvalidObjectException if document is not of the expected instance type (see {@link #isCompatible(long)}.
	 * @throws MissingAnalyzerKnowledgeException if a required resource, usually a dictionary, language, or a lexicon is missing.
     */
    public final void process( AnalyzerDocument document )
    	throws IllegalStateException, InvalidObjectException, MissingAnalyzerKnowledgeException
    {
		// A null progress means no progress reporting and no way to cancel this call.
		iAnalyzerDocumentProcessorInvoker.process( this, document, null );
    }
    
	/**
	 * <p>Process a document with progress indication.</p>
	 * <p>Processing an {@link AnalyzerDocument} will produce higher level output from stroke input, such as text lines, tables, shapes, paragraphs, or lists.
	 * This is done by analyzing the recognition information found in the {@link AnalyzerDocument} instance.
	 * <p><b>Note:</b> This is a synchronous and potentially long call.
	 * The call can be cancelled by other threads using an {@link IProgress} instance that will return true from its
	 * {@link IProgress#isCanceled()} call. </p>
	 * @param document the {@link AnalyzerDocument} to process.
	 * @param progress 		the {@link IProgress} instance to use for progress indication.
	 * @throws IllegalStateException if the {@link Analyzer} has been destroyed.
	 * @throws InvalidObjectException if document is not of the expected instance type (see {@link #isCompatible(long)}.
	 * @throws MissingAnalyzerKnowledgeException if a required resource, usually a dictionary, language, or a lexicon is missing.
	 * @throws CanceledException if processing was canceled with a true return value from {@link IProgress#isCanceled()}.
	 */
	public final void process( AnalyzerDocument document, IProgress progress )
    	throws IllegalStateException, InvalidObjectException, MissingAnalyzerKnowledgeException, CanceledException
    {
		// Cancellation is seen only through progress.isCanceled(). The calling thread is blocked
		// until processing ends or is canceled.
		iAnalyzerDocumentProcessorInvoker.process( this, document, progress );
    }
    
    /**
     * Process a content field without progress indication.
     * @param field the content field to process.
     */
    public void process(final EngineObject field)
    {
        // The null check and the type check happen in the two-argument overload.
        process( field, null );
    }

    /**
     * Process a content field with progress indication.
     * <p>The field must be of the native content field type (type id 3204).</p>
     * @param field the content field to process.
     * @param progress the {@link IProgress} instance to use for progress indication, or null.
     */
    public void process(final EngineObject field, final IProgress progress)
    {
        if( field == null )
			throw new NullPointerException( "invalid field: null is not allowed" );
        // The engine reference is read once and used for both the type lookup and the
        // compatibility test.
        final long engineReference = getEngine().getNativeReference();
        // The field's native type must be compatible with type id 3204. Any other EngineObject is
        // rejected here with InvalidObjectException before the invoker sees it.
        if( !Library.isCompatible( engineReference, Library.getType( engineReference, field.getNativeReference() ), 3204) )
            throw new InvalidObjectException("invalid field: must have class com.evtatec.document.ContentField");
        iContentFieldProcessorInvoker.process( this, field, progress );
    }
    
    

	/**
	 * Package-private, so code outside com.evtatec.analyzer obtains instances through create.
	 */
	Analyzer( Engine engine, long nativeReference )
		throws NullPointerException, IllegalArgumentException
	{
		super( engine, nativeReference );
	}
	
	/**
	 * Filled lazily by getProcessingLevel and null until then. Concurrent first calls may each
	 * look the class up, but they store the same Class object.
	 */
	static Class analyzerProcessingLevelClass;
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
	 * it as the cause, so the getters need not declare it.
	 */
	private static Class classForName( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch( ClassNotFoundException cause )
		{
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause( cause );
		}
	}	
	
	/**
	 * Shared by all instances. Each call passes the target Analyzer explicitly.
	 */
	private static final IAttachTargetInvoker iAttachTargetInvoker = new IAttachTargetInvoker();
	private static final IAnalyzerDocumentProcessorInvoker iAnalyzerDocumentProcessorInvoker = new IAnalyzerDocumentProcessorInvoker();
	private static final IContentFieldProcessorInvoker iContentFieldProcessorInvoker = new IContentFieldProcessorInvoker();

}
