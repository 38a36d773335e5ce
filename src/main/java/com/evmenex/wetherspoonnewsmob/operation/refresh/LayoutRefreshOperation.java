package com.evmenex.wetherspoonnewsmob.operation.refresh;

import com.evmenex.wetherspoonnewsmob.model.CardTemplate;
import com.evmenex.wetherspoonnewsmob.model.Layout;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.vo.CardTemplateDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.EntityDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.LayoutDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.LinkDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.OperationState;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.OperationException;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

/**
 * Operation that refreshes a layout entity.
 *
 * @see EntityRefreshOperation
 */
public class LayoutRefreshOperation extends EntityRefreshOperation {
    /**
     * This hides the parent's _entityFactory. Each class's adapter sets its own copy.
     */
    @Inject
    EntityFactory _entityFactory;
    @Inject
    BackgroundExecutor _executor;

    /**
     * Written by the runnables on executor threads and read after latch.await. If several
     * refreshes fail, the last write is the one thrown.
     */
    private Exception _exception;
    private final Layout _layout;

    /**
     * Creation ctor.
     *
     * @param layout - the layout to refresh
     */
    public LayoutRefreshOperation(Layout layout) {
        super(layout);

        this._layout = layout;
    }

    /**
     * Updates {@link CardTemplate}s.
     *
     * @param newDesc - entity descriptor, possibly from a different version
     * @throws Throwable - if a card template could not be retrieved
     */
    @Override
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
        // find the CardTemplates in the descriptor's links
        LayoutDescriptor desc = (LayoutDescriptor)newDesc;
        // Without a cardTemplates link there are no dependencies, and the parent goes on to update
        // the layout.
        LinkDescriptor link = desc.links.get("cardTemplates");

        // validate
        if (null != link) {
            @SuppressWarnings("unchecked")
            List<CardTemplateDescriptor> cardTemplateDescriptors = (List<CardTemplateDescriptor>)link.otherData.get("cardTemplates");

            // There is one count per descriptor. Every descriptor must count down exactly once,
            // either directly or in the runnable's finally, or await never returns. An empty list
            // gives zero, and await returns at once.
            CountDownLatch latch = new CountDownLatch(cardTemplateDescriptors.size());
            // loop through CardTemplateDescriptors
            for (CardTemplateDescriptor cardTemplateDescriptor: cardTemplateDescriptors) {
                // get or create templates
                CardTemplate template = this._entityFactory.getOrCreateCardTemplate(cardTemplateDescriptor);
                // Each template is persisted before any refresh, so shells exist in storage while
                // they are being refreshed.
                template.persist();
                if (template.isShell()) {
                    // refresh if shell
                    this._executor.execute(this.refreshCardTemplate(template, latch));
                } else {
                    latch.countDown();
                }
            }
            // wait for all card templates to be refreshed
            latch.await();
            // fail if any card template refresh fails
            if (null != this._exception) {
                // Thrown only after every template has finished. Because this runs before the
                // parent's update step, the layout is not updated.
                throw this._exception;
            }
        }
    }

    /**
     * Gets run for each {@link CardTemplate} being refreshed.
     *
     * @param template - the template
     * @param latch - latch to countdown when refresh complete
     * @return runnable
     */
    private Runnable refreshCardTemplate(final CardTemplate template, final CountDownLatch latch) {
        // Runs on the executor and blocks that thread until the nested refresh finishes.
        return new Runnable() {
            @Override
            public void run() {
                try {
                    // create refresh operation
                    EntityRefreshOperation op = template.refresh();

                    // block for operation to finish
                    op.waitForCompletion();

                    // fail if any error occurs
                    if (!op.getState().equals(OperationState.COMPLETED)) {
                        // Any final state other than COMPLETED counts as a failure.
                        LayoutRefreshOperation.this._exception = new Exception("Failed to refresh CardTemplate");
                    }
                } catch (InterruptedException e) {
                    LayoutRefreshOperation.this._exception = new Exception("CardTemplate update was interrupted", e);
                } catch (OperationException e) {
                    LayoutRefreshOperation.this._exception = new Exception("CardTemplate update didn't start correctly", e);
                } finally {
                    // Counting down in finally guarantees the waiting thread is released however
                    // the refresh ends.
                    latch.countDown();
                }
            }
        };
    }

    /**
     * Gets a human-readable description of the operation.
     *
     * @return human-readable description
     */
    @Override
    public String getThreadDescription() {
        return this._layout.toString();
    }
}
