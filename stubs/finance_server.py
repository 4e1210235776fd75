# Stand-in for the finance portfolio server: keeps everything in memory.
import sys
from decimal import Decimal
from http.server import BaseHTTPRequestHandler, HTTPServer

store = {}
SIGNS = {'Buy': 1, 'Buy to Cover': 1, 'Sell': -1, 'Sell Short': -1}


class Handler(BaseHTTPRequestHandler):
  count = 0

  def answer(self, body=''):
    self.send_response(200)
    self.end_headers()
    self.wfile.write(body.encode())

  def stored(self):
    if self.path not in store:
      self.send_error(404)
    return self.path in store

  def do_GET(self):
    if self.path.endswith(('/portfolios', '/positions', '/transactions')):
      self.answer('\n'.join(e for p, e in store.items() if p.rpartition('/')[0] == self.path))
    elif self.stored():
      self.answer(store[self.path])

  def do_POST(self):
    Handler.count += 1
    self.write(f'{self.path}/{Handler.count}')

  def do_PUT(self):
    if self.stored():
      self.write(self.path)

  def do_DELETE(self):
    if self.stored():
      for path in [p for p in store if (p + '/').startswith(self.path + '/')]:
        del store[path]
      self.settle(self.path)
      self.answer()

  def write(self, path):
    store[path] = f'id={path}\n' + self.rfile.read(int(self.headers['Content-Length'])).decode()
    self.settle(path)
    self.answer(store[path])

  def settle(self, path):
    position, found, _ = path.partition('/transactions/')
    if found:
      shares = sum(SIGNS.get(t.get('type'), 0) * Decimal(t.get('shares', 0)) for t in [
        dict(line.split('=', 1) for line in e.splitlines())
        for p, e in store.items() if p.startswith(position + found)])
      store[position] = f'id={position}\nticker={position.rpartition("/")[2]}\nshares={shares}\n'


server = HTTPServer(('localhost', int(sys.argv[1])), Handler)
print('listening on port', server.server_port, flush=True)
server.serve_forever()
