/*
 * Keeps the Java backing class of a faces page in step with the page's component bindings as the
 * XML model changes. When an event adds or removes nodes, modelChanged opens an XML model
 * transaction and a Java source transaction. It first pairs removed elements with added elements
 * that have the same id and binding type, and treats each pair as a move. It then deletes bindings
 * for removed bindable elements and creates a property, a binding attribute and a matching id for
 * each inserted one. scanDocument instead runs a full pass over the page: it keeps valid bindings,
 * adds missing ones and deletes properties that no component refers to. The open source
 * transaction and the backing class are cached on this instance, guarded by its monitor, and are
 * cleared when the call that created them commits or aborts.
 */
package oracle.jdevimpl.webapp.faces.backingfile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.undo.UndoableEdit;

import oracle.bali.xml.dom.NodeChangeDetails;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.undo.TransactionMediator;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Ide;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.model.WorkspaceMigrator;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.webapp.faces.backingfile.GetUniquePropertyNameCache;
import oracle.jdevimpl.webapp.WebappArb;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;
import oracle.jdevimpl.webapp.template.TemplateUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Registers itself as a model listener when constructed; both modelChanged and scanDocument
 * resolve the context through the weak reference on every call.
 */
final class BackingFileSupportXmlContextTracker extends XmlModelAdapter
{
  /**
   * The context is held only through a WeakReference, so this tracker does not keep it reachable;
   * the context and its model must be non-null here.
   */
  public BackingFileSupportXmlContextTracker( JDevXmlContext jdevXmlContext )
  {
    m_JDevXmlContext = new WeakReference<JDevXmlContext>( jdevXmlContext );
    jdevXmlContext.getModel().addModelListener( this );
  }

  /**
   * Only modelChanged checks this flag; scanDocument runs whatever its value.
   */
  public void setEnabled( boolean enabled )
  {
    m_Enabled = enabled;
  }

  /**
   * Skips events during undo/redo and events without node details. Otherwise it reuses or creates
   * a shared source transaction, detects moves, applies removals and then insertions, and lets
   * only the call that created the transaction finish it.
   */
  public void modelChanged( XmlModelEvent event )
  {
    if ( !m_Enabled )
      return;

    if ( event.isInUndoOrRedo() )
    {
      // Bindings are not touched during undo/redo.
      return;
    }

    NodeChangeDetails ncd = event.getNodeChangeDetails();
    if ( ( ncd == null ) ||
            ( ncd == NodeChangeDetails.NO_DETAILS_AVAILABLE ) )
    {
      // Old, legacy event without enough details to work with.
      return;
    }

    if ( _LOGGER.isLoggable( Level.FINER ) )
      _LOGGER.log( Level.FINER, "Backing file tracker notified with event: {0}" , event );

    final JDevXmlContext jdevXmlContext = m_JDevXmlContext.get();

    // element inserted or removed
    if ( event.matchesFlags( 3 ) )
    {
      // Get the source class that is the backing file for the requested document.
      SourceClass backingSourceClass = null;
      // Later events reuse the class found by an earlier one until the creating call clears the
      // cache; if the lookup finds nothing, the cache stays null and the lookup runs again on the
      // next event.
      if (m_CachedBackingSourceClass == null)
      {
        m_CachedBackingSourceClass = BackingFileUtils.findAutoBindingBackingSourceClassPreferEditableRegion(jdevXmlContext, null);
      }
        backingSourceClass = m_CachedBackingSourceClass;
      

      if ( backingSourceClass == null )
      {
        // This document is not eligible for backing file support in general.
        return;
      }

      XmlModel model = jdevXmlContext.getModel();
      // Filled by handleNodeRemoved with the failures that are shown to the user once the
      // transaction ends.
      List encounteredExceptions = new ArrayList();
      boolean xmlModelTransSuccess = false;
      // Groups the binding and id attribute writes made by handleNodeInserted so they commit
      // together below or are rolled back in the finally block.
      model.startTransaction( "Bind Components" );
      try
      {
        final TransactionMediator tokenMediator = TransactionMediator.getInstance();
        // Reuses the context's token when present, so the Java edit registered below is filed
        // under the same token as the other edits on this context.
        TransactionToken transactionToken = jdevXmlContext.getTransactionToken();
        if ( transactionToken == null )
        {
          transactionToken = tokenMediator.createToken();
          jdevXmlContext.setTransactionToken( transactionToken );
        }

        JavaManager javaManager = JavaManager.getJavaManager( jdevXmlContext.getProject() );

        SourceFile sourceFile = backingSourceClass.getOwningSourceFile();
        TextNode backingTextNode =
                ( TextNode ) NodeFactory.findOrCreate( sourceFile.getURL() );
        // Clears the read-only flag so the binding helpers can write the backing file.
        URLFileSystem.setReadOnly( sourceFile.getURL(), false );
        boolean sourceTransactionCreated;
        SourceTransaction m_SourceTransAction;
        // The first event to arrive while nothing is cached begins the transaction and is the only
        // call that saves and commits it; an event arriving while the cache is set joins it with
        // sourceTransactionCreated false and leaves the finishing to the creator.
        synchronized (this)
        {
          if (m_CachedSourceTransaction == null)
          {
            sourceTransactionCreated = true;
            // Compiling first lets the isUsed checks below reflect the current source before the
            // snapshot is taken.
            if ( !sourceFile.isCompiled() )
            {
              sourceFile.compile();
            }

            // Remember the imports that are already unused, so that only
            // imports left unused by this transaction get removed later on.
            m_CachedSourceTransaction = sourceFile.beginTransaction();
            m_InitialUnusedImports = new HashSet();
            Iterator i = sourceFile.getSourceImports().iterator();
            while ( i.hasNext() )
            {
              SourceImport sourceImport = ( SourceImport ) i.next();
              if ( sourceImport.isUsed() == false )
              {
                m_InitialUnusedImports.add( sourceImport );
              }

            }
          }
          else
          {
            sourceTransactionCreated = false;
          }
          m_SourceTransAction = m_CachedSourceTransaction;
        }
        final String managedBeanName = BackingFileUtils.
                getAutoBindingBackingBeanNamePreferEditableRegion( jdevXmlContext );
        // A one-element holder lets handleNodeInserted create the name cache lazily and share it
        // across all its recursive calls and all added nodes of this event.
        final GetUniquePropertyNameCache[] getUniquePropertyNameCacheHolder = new GetUniquePropertyNameCache[]
        {
          null
        };

        boolean sourceTransSuccess = false;
        try
        {
          final Set<Node> removedNodes = ncd.getRemovedNodes();
          final Set<Node> addedNodes = ncd.getAddedNodes();
          final Set<Node> movedNodes;
          // A move needs both a removed and an added element, so the pairing step is skipped when
          // either set is empty, and the event's own moved set is used unchanged.
          if ( removedNodes.isEmpty() || addedNodes.isEmpty() )
          {
            movedNodes = ncd.getMovedNodes();
          }
          else
          {
            // A removed element that matches exactly one added element with
            // the same id and binding type is just a move, so its binding
            // is preserved.
            movedNodes = new HashSet( ncd.getMovedNodes() );
            // Maps each id to a single Element, or to a List once more than one added element
            // shares that id; the map covers every element in the added subtrees.
            final HashMap addedNodesIDtoElementMap = new HashMap();
            for ( final Iterator addedNodesIterator = addedNodes.iterator();
                    addedNodesIterator.hasNext(); )
            {
              final Node addedNode = ( ( Node ) addedNodesIterator.next() );
              accumulateIDtoElementMap( addedNode, addedNodesIDtoElementMap );
            }
            for ( final Iterator removedNodesIterator = removedNodes.iterator();
                    removedNodesIterator.hasNext(); )
            {
              final Node removedNode = ( ( Node ) removedNodesIterator.next() );
              preprocessRemovedNode( removedNode, movedNodes, addedNodesIDtoElementMap );
            }
          }

          if ( !removedNodes.isEmpty() )
          {
            // Computed once here and passed to every removal, rather than queried again for each
            // node.
            final boolean isMigrationTime = isMigrationTime();
            for ( final Iterator removedNodesIterator = removedNodes.iterator();
                    removedNodesIterator.hasNext(); )
            {
              final Node node = ( Node ) removedNodesIterator.next();
              handleNodeRemoved( node, movedNodes, backingSourceClass, javaManager,
                      encounteredExceptions, isMigrationTime );
            }
          }

          if ( !addedNodes.isEmpty() )
          {
            for ( final Iterator addedNodesIterator = addedNodes.iterator();
                    addedNodesIterator.hasNext(); )
            {
              final Node node = ( Node ) addedNodesIterator.next();
              handleNodeInserted( node, movedNodes, backingSourceClass, managedBeanName,
                      javaManager, getUniquePropertyNameCacheHolder );
            }
          }

          // Only the creating call finishes the transaction. It saves and recompiles, then removes
          // only the imports that are unused now but were not in the snapshot; for example, an
          // import already unused before the change is kept, while one added by a binding that is
          // no longer needed is removed.
          if ( sourceTransactionCreated )
          {
            m_SourceTransAction.savepoint();
            sourceFile.compile();

            //now remove all the unused imports that we have
            //introduced in this transaction
            List imports = sourceFile.getSourceImports();
            List unusedImports = new ArrayList();
            {
              Iterator i = imports.iterator(); 
              while (i.hasNext())
              {
                SourceImport sourceImport = (SourceImport)i.next();
                if (sourceImport.isUsed() == false)
                {
                  if (!m_InitialUnusedImports.contains(sourceImport))
                  {
                    //this unused import was created by us, remove it
                    unusedImports.add(sourceImport);
                  }
                }
              }
            }
            imports.removeAll(unusedImports);
            
            // The cache is cleared before commit, so the next event looks up the backing class
            // again and starts a new transaction.
            m_InitialUnusedImports = null; //we can throw this away now
            synchronized (this)
            {
              m_CachedSourceTransaction = null;
              m_CachedBackingSourceClass = null;
            }

            // Commit may return no edit; only a non-null edit is registered with the mediator
            // under the shared token.
            final UndoableEdit edit = m_SourceTransAction.commit();
            sourceTransSuccess = true;
            if ( edit != null )
            {
              tokenMediator.addEdit( transactionToken, backingTextNode, edit );

            }

          }
        }
        finally
        {
          // On failure only the creating call aborts and clears the cache; a joining call leaves
          // both to the creator.
          if ( ( sourceTransSuccess == false ) &&
                  ( sourceTransactionCreated == true ) )
          {
            synchronized (this)
            {
              m_CachedSourceTransaction = null;
              m_CachedBackingSourceClass = null;
            }
            m_SourceTransAction.abort();
          }

        }

        // Reached only if the source work completed; any exception skips it, so the finally block
        // rolls the model back.
        model.commitTransaction( false );
        xmlModelTransSuccess = true;
      }
      catch ( InstantiationException ex )
      {
        // don't care
      }
      catch ( IllegalAccessException ex )
      {
        // don't care
      }
      catch ( XmlCommitException ex )
      {
        // don't care
      }
      finally
      {
        // Rolls back whenever the commit above was not reached, including after the swallowed
        // exceptions and after unchecked exceptions that propagate.
        if ( !xmlModelTransSuccess )
        {
          model.rollbackTransaction();
        }
        // Errors are shown later on the event thread via invokeLater, so the dialog opens after
        // this listener has returned. The message is one resource string followed by each
        // exception's localized message on its own line.
        if ( !encounteredExceptions.isEmpty() )
        {
          SwingUtilities.invokeLater(
                  new Runnable()
          {

            public void run()
            {
              final StringBuffer errorMessage = new StringBuffer( WebappArb.getString( 73 ) );
              for ( int i = 0, argLength = encounteredExceptions.size(); i < argLength; i++ )
              {
                final Exception e = ( Exception ) encounteredExceptions.get( i );
                errorMessage.append( e.getLocalizedMessage() );
                errorMessage.append( '\n' );
              }
              MessageDialog.error( Ide.getMainWindow(), errorMessage.toString(),
                      WebappArb.getString( 74 ), null );
            }
          } );
        }
      }
    }
  }

  /**
   * Walks a removed subtree and marks an element as moved when it is not already in movedNodes and
   * its non-empty id maps to added elements, either one that matches or exactly one match among
   * several. Both the removed element and the chosen added element are added to movedNodes, which
   * makes the remove and insert handlers leave their bindings alone. Children are visited whether
   * or not the parent matched.
   */
  private void preprocessRemovedNode( final Node removedNode, final Set movedNodes,
          final Map addedNodesIDtoElementMap )
  {
    if ( !movedNodes.contains( removedNode ) )
    {
      if ( removedNode.getNodeType() == Node.ELEMENT_NODE )
      {
        final Element removedElement = ( Element ) removedNode;
        // A DOM getAttribute returns an empty string when the attribute is absent, so elements
        // without an id are never paired.
        final String idValue = removedElement.getAttribute( "id" );
        if ( idValue.length() != 0 )
        {
          final Object addedElementObject = addedNodesIDtoElementMap.get( idValue );
          if ( addedElementObject != null )
          {
            if ( addedElementObject instanceof Element )
            {
              final Element possibleMatch = ( Element ) addedElementObject;
              if ( matches( removedElement, possibleMatch ) )
              {
                movedNodes.add( removedNode );
                movedNodes.add( possibleMatch );
              }
            }
            else
            {
              final List possibleMatches = ( List ) addedElementObject;
              Element lastMatch = null;
              int numMatches = 0;
              for ( final Iterator possibleMatchIterator = possibleMatches.iterator();
                      possibleMatchIterator.hasNext(); )
              {
                final Element possibleMatch = ( Element ) possibleMatchIterator.next();
                if ( matches( removedElement, possibleMatch ) )
                {
                  lastMatch = possibleMatch;
                  ++numMatches;

                }
              }
              // Ambiguity prevents pairing. If a removed id "b1" matches two added elements,
              // neither is marked, so the old binding is removed and the added elements are then
              // treated as ordinary insertions.
              if ( numMatches == 1 )
              {
                movedNodes.add( removedNode );
                movedNodes.add( lastMatch );
              }
            }
          }
        }
      }
    }
    if ( removedNode.hasChildNodes() )
    {
      final NodeList nodeList = removedNode.getChildNodes();
      final int numNodes = nodeList.getLength();
      for ( int i = 0; i < numNodes; ++i )
      {
        preprocessRemovedNode( nodeList.item( i ), movedNodes, addedNodesIDtoElementMap );
      }
    }
  }

  /**
   * Collects every element with a non-empty id in the subtree. The first element for an id is
   * stored directly; a second one replaces it with a List of both, and later ones are appended.
   * For example, three elements with id "a" end up as a List of three.
   */
  @SuppressWarnings( "unchecked" )
  private void accumulateIDtoElementMap( final Node node, final HashMap idToElementMap )
  {
    if ( node.getNodeType() == Node.ELEMENT_NODE )
    {
      final String idValue = ( ( Element ) node ).getAttribute( "id" );
      if ( idValue.length() != 0 )
      {
        final Object elementObject = idToElementMap.get( idValue );
        if ( elementObject == null )
        {
          idToElementMap.put( idValue, node );
        }
        else if ( elementObject instanceof List )
        {
          ( ( List ) elementObject ).add( node );
        }
        else
        {
          final List objectList = new ArrayList();
          objectList.add( elementObject );
          objectList.add( node );
          idToElementMap.put( idValue, objectList );
        }
      }
    }
    if ( node.hasChildNodes() )
    {
      final NodeList nodeList = node.getChildNodes();
      final int numNodes = nodeList.getLength();
      for ( int i = 0; i < numNodes; ++i )
      {
        final Node item = nodeList.item( i );
        accumulateIDtoElementMap( item, idToElementMap );
      }
    }
  }

  /**
   * Two elements match when their namespace URI and tag name are equal and BackingFileUtils
   * reports the same binding field type for both in the context's project; a BackingFileException
   * while getting a type counts as no match.
   */
  private boolean matches( final Element first, final Element second )
  {
    if ( ModelUtil.areEqual( first.getNamespaceURI(), second.getNamespaceURI() ) &&
            ModelUtil.areEqual( first.getTagName(), second.getTagName() ) )
    {
      final Project project = m_JDevXmlContext.get().getProject();
      try
      {
        if ( ModelUtil.areEqual( BackingFileUtils.getBindingFieldType( project, first ),
                BackingFileUtils.getBindingFieldType( project, second ) ) )
        {
          return true;
        }
      }
      catch ( BackingFileException e )
      {
      }
    }
    return false;
  }

  /**
   * Runs a full pass over the bindable elements using its own source transaction, independent of
   * the cached one used by modelChanged. With removeOnly true, no new bindings are added, but
   * properties that no component refers to are still deleted.
   */
  void scanDocument( boolean removeOnly )
  {
    final JDevXmlContext jdevXmlContext = m_JDevXmlContext.get();
    // Out-parameter filled by the lookup with the bean name that is used in new binding
    // expressions.
    final String[] autoBindingBackingBeanNameHolder = new String[1];
    SourceClass backingSourceClass = BackingFileUtils.findAutoBindingBackingSourceClassPreferEditableRegion( jdevXmlContext,
            autoBindingBackingBeanNameHolder );



    final String autoBindingBackingBeanName = autoBindingBackingBeanNameHolder[0];
    if ( backingSourceClass == null )
    {
      // This document is not eligible for backing file support in general.
      return;
    }

    final XmlModel xmlModel = jdevXmlContext.getModel();
    boolean outerTransSuccess = false;
    xmlModel.startTransaction( "Synchronize backing file" );
    try
    {
      final TransactionMediator tokenMediator = TransactionMediator.getInstance();
      TransactionToken transactionToken = jdevXmlContext.getTransactionToken();
      if ( transactionToken == null )
      {
        transactionToken = tokenMediator.createToken();
        jdevXmlContext.setTransactionToken( transactionToken );
      }

      jdevXmlContext.getProject();
      final List bindableElements = BackingFileUtils.getBindableElements( jdevXmlContext );
      if ( bindableElements.isEmpty() )
      {
        // Returning here leaves outerTransSuccess false, so the outer finally rolls back the
        // transaction just started.
        return;
      }
      final SourceFile sourceFile = backingSourceClass.getOwningSourceFile();
      final TextNode backingTextNode =
              ( TextNode ) NodeFactory.findOrCreate( sourceFile.getURL() );
      URLFileSystem.setReadOnly( sourceFile.getURL(), false );
      boolean sourceTransSuccess = false;
      // Aborted in the inner finally unless the commit below succeeds.
      final SourceTransaction sourceTransaction = sourceFile.beginTransaction();

      try
      {
        final JavaManager javaManager = JavaManager.getJavaManager( jdevXmlContext.getProject() );
        // Each component that keeps a valid binding removes its property from this map; the
        // properties still in it after the loop are the ones deleted below.
        final Map nameToPropertyDescriptorMap = BackingFileUtils.getBindings( backingSourceClass, javaManager );

        GetUniquePropertyNameCache getUniquePropertyNameCache = null;

       boolean isTemplateBasedDocument;
       // The read lock covers only the template check on the document.
       xmlModel.acquireReadLock();
       try
       {
         isTemplateBasedDocument = TemplateUtils.isTemplateBasedDocument( xmlModel.getDocument() );
       }
       finally
       {
         xmlModel.releaseReadLock();
       }

        for ( int i = bindableElements.size() - 1; i >= 0; --i )
        {
          final Element bindableElement = ( Element ) bindableElements.get( i );
          // A binding whose property still exists in the backing class is kept and claims that
          // property. A binding that points to a property no longer present falls through and may
          // be given a new property when the condition below allows it.
          if ( bindableElement.getAttributeNS( null, "binding" ).length() != 0 )
          {
            // This component already has a binding; keep it if its property exists.
            final String propertyName = BackingFileUtils.getBoundPropertyName( bindableElement );

            if ( nameToPropertyDescriptorMap.containsKey( propertyName ) )
            {
              nameToPropertyDescriptorMap.remove( propertyName );
              continue;
            }
          }
          // In a template-based document, new bindings go only to elements inside an editable
          // region.
          if ( !removeOnly && ( !isTemplateBasedDocument ||
                  TemplateUtils.isInsideEditableRegion( jdevXmlContext.getModel(), bindableElement ) ))
          {
            if ( getUniquePropertyNameCache == null )
            {
              getUniquePropertyNameCache = new GetUniquePropertyNameCache( jdevXmlContext,
                      backingSourceClass, bindableElement.getOwnerDocument() );
            }
            final String propertyName = BackingFileUtils.addBinding( jdevXmlContext,
                    backingSourceClass, javaManager, bindableElement,
                    getUniquePropertyNameCache );
            bindableElement.setAttributeNS( null, "binding",
                    BackingFileUtils.getBindingAttributeValue( autoBindingBackingBeanName,
                    propertyName, jdevXmlContext.createContext() ) );

            // Sets the id equal to the generated property name, the same as handleNodeInserted
            // does.
            bindableElement.setAttributeNS( null, "id", propertyName );

          }
        }

        // Remove bindings whose properties are no longer referenced by any component.
        for ( final Iterator propertyDescriptorIterator = nameToPropertyDescriptorMap.values().iterator();
                propertyDescriptorIterator.hasNext(); )
        {
          final PropertyDescriptor propertyDescriptor =
                  ( PropertyDescriptor ) propertyDescriptorIterator.next();
          BackingFileUtils.removeBinding( backingSourceClass, propertyDescriptor );
        }
        // The source transaction is committed before the XML model. If the model commit throws,
        // the source edit is already committed and is not aborted, but the outer finally still
        // rolls back the model.
        final UndoableEdit edit = sourceTransaction.commit();
        sourceTransSuccess = true;
        if ( edit != null )
        {
          tokenMediator.addEdit( transactionToken, backingTextNode, edit );
        }

        xmlModel.commitTransaction( false );
        outerTransSuccess = true;
      }
      finally
      {
        if ( !sourceTransSuccess )
        {
          sourceTransaction.abort();
        }
      }
    }
    catch ( InstantiationException ex )
    {
      // don't care
    }
    catch ( IllegalAccessException ex )
    {
      // don't care
    }
    catch ( BackingFileException ex )
    {
      // don't care
    }
    catch ( XmlCommitException ex )
    {
      // don't care
    }
    finally
    {
      if ( !outerTransSuccess )
      {
        xmlModel.rollbackTransaction();
      }
    }
  }

  /**
   * Walks an inserted subtree. Each bindable element that is not in movedNodes gets a new property
   * in the backing class, a binding attribute that refers to the bean and the property, and an id
   * equal to the property name. A failure on one element is printed and skipped, and its children
   * are still visited.
   */
  private void handleNodeInserted( final Node node, final Set movedNodes,
          final SourceClass backingSourceClass,
          final String managedBeanName, final JavaManager javaManager,
          final GetUniquePropertyNameCache[] getUniquePropertyNameCacheHolder )
  {
    final JDevXmlContext jdevXmlContext = m_JDevXmlContext.get();
    if ( _LOGGER.isLoggable( Level.FINE ) )
      _LOGGER.log( Level.FINE, "handling node inserted: {0}" ,
              jdevXmlContext.getSourceModel().getXmlMetadataResolver().getMediumDisplayName( node ) );
    if ( node.getNodeType() == Node.ELEMENT_NODE )
    {
      final Element element = ( Element ) node;
      try
      {
        if ( BackingFileUtils.isBindableComponent( jdevXmlContext, element ) )
        {
          if ( movedNodes.contains( element ) )
          {
            // We should not add a new binding on an inserted node that
            // is just a move, since the binding will still exist on the
            // element.
          }
          else
          {
            jdevXmlContext.getProject();

            // Created on the first element that needs a name and reused for the rest of this
            // event.
            if ( getUniquePropertyNameCacheHolder[0] == null )
            {
              getUniquePropertyNameCacheHolder[0] = new GetUniquePropertyNameCache( jdevXmlContext,
                      backingSourceClass, element.getOwnerDocument() );
            }
            final String propertyName = BackingFileUtils.addBinding( jdevXmlContext,
                    backingSourceClass, javaManager, element,
                    getUniquePropertyNameCacheHolder[0] );
            element.setAttributeNS( null, "binding",
                    BackingFileUtils.getBindingAttributeValue( managedBeanName,
                    propertyName, jdevXmlContext.createContext() ) );

            element.setAttributeNS( null, "id", propertyName );

          }
        }
      }
      catch ( Exception e )
      {
        // Failed to generate a new binding for this element, don't add the binding.
        e.printStackTrace();
      }
    }
    // Recursion runs for every node type, so bindable elements nested under non-element or
    // non-bindable nodes are still reached.
    for ( Node child = node.getFirstChild(); child != null; child = child.getNextSibling() )
    {
      handleNodeInserted( child, movedNodes, backingSourceClass, managedBeanName, javaManager,
              getUniquePropertyNameCacheHolder );
    }

  }

  /**
   * Walks a removed subtree and removes the property behind each element that has a non-empty
   * binding attribute and is not in movedNodes. During migration the bindable-component check is
   * skipped, so any element with a binding attribute qualifies. Failures are collected for the
   * dialog except during migration, when they are dropped.
   */
  private void handleNodeRemoved( final Node node, final Set movedNodes,
          final SourceClass backingSourceClass,
          final JavaManager javaManager,
          final List encounteredExceptions,
          final boolean isMigrationTime )
  {
    if ( node.getNodeType() == Node.ELEMENT_NODE )
    {
      final JDevXmlContext jdevXmlContext = m_JDevXmlContext.get();
      final Element element = ( Element ) node;
      if ( _LOGGER.isLoggable( Level.FINE ) )
      {
        _LOGGER.log( Level.FINE, "handling node removed: {0}",
                          jdevXmlContext.getSourceModel().getXmlMetadataResolver().getMediumDisplayName( node ) );
      }
      try
      {
        if ( ( isMigrationTime ||
                BackingFileUtils.isBindableComponent( jdevXmlContext, element ) ) &&
                ( element.getAttributeNS( null, "binding" ).length() != 0 ) &&
                ( movedNodes.contains( element ) == false )
                )
        {
          BackingFileUtils.removeBinding( jdevXmlContext.getProject(), backingSourceClass,
                  javaManager, element );
        }
      }
      catch ( Exception e )
      {
        // Failed to remove the binding for this element.
        // During migration the errors are not collected for display.
        if ( !isMigrationTime )
        {
          encounteredExceptions.add( e );
        }
      }
    }
    for ( Node child = node.getFirstChild(); child != null; child = child.getNextSibling() )
    {
      handleNodeRemoved( child, movedNodes, backingSourceClass, javaManager, encounteredExceptions,
              isMigrationTime );
    }
  }

  /**
   * True only when the workspace migrator is registered and currently has a traversable context.
   */
  private final boolean isMigrationTime()
  {
    boolean migrationTime = false;
    final NodeMigrator migrator = NodeMigrator.getNodeMigrator( WorkspaceMigrator.MIGRATOR_NAME );
    if ( migrator != null )
    {
      migrationTime = ( migrator.getTraversableContext() != null );
    }
    return migrationTime;
  }
  /**
   * Defaults to true, so a new tracker reacts to events at once.
   */
  private boolean m_Enabled = true;
  /**
   * Open transaction shared by nested modelChanged calls; read and cleared only while holding this
   * object's monitor.
   */
  private SourceTransaction m_CachedSourceTransaction;
  /**
   * Imports that were already unused when the shared transaction began; kept only until the
   * creating call has pruned the imports.
   */
  private Set m_InitialUnusedImports;
  /**
   * Backing class shared by nested events; cleared together with the cached transaction.
   */
  private SourceClass m_CachedBackingSourceClass;
  private final WeakReference<JDevXmlContext> m_JDevXmlContext;
  private static final Logger _LOGGER = Logger.getLogger( BackingFileSupportXmlContextTracker.class.getName() );
}
