/*
 * Runs submitted tasks asynchronously on a small worker pool through a Disruptor ring buffer.
 * Callers take the shared instance and call Init once to build the buffer and start the workers.
 * Add then writes each task into a ring slot, and one of four workers picks it up and runs it.
 * freeInstance halts the workers, shuts the threads down and clears the instance, so a later
 * getInstance returns a new object that must be initialised again.
 */
package com.prineno.tsm.fw.common.concurrent;

import com.lmax.disruptor.BlockingWaitStrategy;
import com.lmax.disruptor.IgnoreExceptionHandler;
import com.lmax.disruptor.RingBuffer;
import com.lmax.disruptor.Sequence;
import com.lmax.disruptor.WorkHandler;
import com.lmax.disruptor.WorkerPool;
import com.lmax.disruptor.dsl.ProducerType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Producer {
	protected static Producer instance = null;
	protected RingBuffer<ValueEvent> buffer = null;	
	private WorkerPool<ValueEvent> workerPool = null;
	private ExecutorService executor = null;
	public static Producer getInstance()
	{
		if (instance == null){
			instance = new Producer();
		}		
		return instance;
	}
	
	public static void freeInstance() {	
		if (instance != null){
			if (instance.workerPool != null) instance.workerPool.halt();
			if (instance.executor != null) instance.executor.shutdown();
			instance = null;
		}		
	}
	public boolean Init(int numthreads)
	{
		// The ring holds four preallocated slots that are reused for every task (the size must be
		// a power of two), and several threads may publish into it at once.
		buffer = RingBuffer.create(ProducerType.MULTI,
                ValueEvent.EVENT_FACTORY,
                4, new BlockingWaitStrategy());
		WorkHandler<ValueEvent> handler = new WorkHandler<ValueEvent>() {
            public void onEvent(ValueEvent event) throws Exception {
            	event.getObj().run();
            }
        };	
		// One stateless handler is shared by four workers, and each event goes to exactly one of
		// them. The pool gets at least four threads so that all four run.
		WorkHandler<ValueEvent>[] handlers = new WorkHandler[]{handler, handler, handler, handler};       
		workerPool = new WorkerPool<ValueEvent>(buffer, buffer.newBarrier(), new IgnoreExceptionHandler(), handlers);
		Sequence[] consumerSequences = workerPool.getWorkerSequences();
		// Gating on the workers' sequences keeps the producer from overwriting a slot before a
		// worker has taken its task.
		buffer.addGatingSequences(consumerSequences);
		executor = Executors.newFixedThreadPool(Math.max(numthreads, handlers.length));
		workerPool.start(executor);				
		return true;
	}
	public void Add(Task t)
	{
		// A task added before Init is dropped without notice.
		if (buffer == null) return;
        // next() waits while all four slots still hold tasks that no worker has taken.
        long sequence = buffer.next();
        try
        {
            ValueEvent event = buffer.get(sequence);           
            event.setObj(t); 
        }
        finally
        {
            // Publishing in finally releases the claimed slot even if setting the task fails; an
            // unpublished sequence would stall every worker behind it.
            buffer.publish(sequence);
        }

	}	
}
