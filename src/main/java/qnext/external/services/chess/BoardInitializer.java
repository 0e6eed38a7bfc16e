package qnext.external.services.chess;

final class
BoardInitializer
  implements Runnable
{
  private ChessServiceCallback owner = null;

  BoardInitializer (ChessServiceCallback owner)
  {
    this.owner = owner;
  }

  //  Initialize the skin if still pending, then create the board.
  public final void
  run ()
  {
    if (owner.pendingStart)
    {
      owner.assignSkin (false);
      owner.frameLayout.initSkin ();
    }

    owner.frameLayout.createBoard (owner.panel, owner.broadcastNode);
  }
}
